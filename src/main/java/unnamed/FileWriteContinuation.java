/*
 * Continuation passed to owner.write. On resumption it stores outcome, sets the sign bit of label,
 * and calls owner.write again with itself and a null second argument.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;

public final class FileWriteContinuation extends BaseContinuation {

    public FlowHolder sourceHolder;
    public File targetFile;
    public FileOutputStream tempStream;
    public FileOutputStream backupStream;
    public Object result;
    public int label;
    public final FlowHolder owner;

    public FileWriteContinuation(FlowHolder serial, BaseContinuation completion) {
        super(completion);
        this.owner = serial;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return this.owner.write(this, null);
    }
}
