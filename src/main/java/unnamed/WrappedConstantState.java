/*
 * A Drawable.ConstantState whose behaviour is chosen by kind. Kind 0 wraps another ConstantState
 * and hands out WrappedDrawable copies of its drawables, kind 1 always returns the single
 * SharedDrawable it holds, and other kinds build a StateBackedDrawable from this state. Only kind
 * 0 forwards theme support and changing configurations to its delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    /**
     * Every no-argument newDrawable call on this state returns this same drawable instance rather
     * than a copy.
     */
    public WrappedConstantState(SharedDrawable drawable) {
        this.kind = (byte) 1;
        this.delegate = drawable;
    }

    public WrappedConstantState(Object obj, byte b) {
        this.kind = b;
        this.delegate = obj;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final boolean canApplyTheme() {
        switch (kind) {
            case 0:
                return ((Drawable.ConstantState) this.delegate).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        switch (kind) {
            case 0:
                return ((Drawable.ConstantState) this.delegate).getChangingConfigurations();
            default:
                return 0;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        byte b = kind;
        Object obj = delegate;
        switch (b) {
            case 0:
                // The inner drawable's callback is set to wrapped.callback, so its callback
                // requests go through the wrapper.
                WrappedDrawable wrapped = new WrappedDrawable(null);
                Drawable newDrawable = ((Drawable.ConstantState) obj).newDrawable();
                wrapped.drawable = newDrawable;
                newDrawable.setCallback(wrapped.callback);
                return wrapped;
            case 1:
                return (SharedDrawable) obj;
            default:
                return new StateBackedDrawable(this);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        // Kind 1 falls to the framework default, which calls newDrawable() and so still returns
        // the shared drawable. Kind 2 builds a StateBackedDrawable directly.
        switch (kind) {
            case 0:
                WrappedDrawable wrapped = new WrappedDrawable(null);
                Drawable newDrawable = ((Drawable.ConstantState) this.delegate).newDrawable(resources);
                wrapped.drawable = newDrawable;
                newDrawable.setCallback(wrapped.callback);
                return wrapped;
            case 2:
                return new StateBackedDrawable(this);
            default:
                return super.newDrawable(resources);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        // Kinds other than 0 use the framework default, which falls back to newDrawable(resources)
        // and ignores the theme.
        switch (kind) {
            case 0:
                WrappedDrawable wrapped = new WrappedDrawable(null);
                Drawable newDrawable = ((Drawable.ConstantState) this.delegate).newDrawable(resources, theme);
                wrapped.drawable = newDrawable;
                newDrawable.setCallback(wrapped.callback);
                return wrapped;
            default:
                return super.newDrawable(resources, theme);
        }
    }

    /**
     * Selects the branch in every override and decides how delegate is cast.
     */
    public final byte kind;
    /**
     * A ConstantState for kind 0 and a SharedDrawable for kind 1; the other kinds never read it.
     */
    public final Object delegate;
}
