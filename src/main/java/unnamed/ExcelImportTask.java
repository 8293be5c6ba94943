/*
 * Runs as a coroutine step that imports events from a delimited text file at a content Uri. create
 * binds a fresh copy to a new continuation, and invoke builds that copy and runs invokeSuspend
 * straight through. invokeSuspend reads the file line by line, uses the first line only to choose
 * the separator, hands every later line to BirthdayHelper for parsing and counting, and sets
 * importResult's value on success. Failures are not rethrown; they are stored as a message in
 * errorMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.Quadatra.alarm.reminderAlert.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public final class ExcelImportTask extends ContinuationImpl2 implements Continuation4 {
    public final BirthdayHelper viewModel;
    public final Uri uri;
    public final ImportResultHolder importResult;

    public ExcelImportTask(BirthdayHelper birthdayHelper, Uri uri, ImportResultHolder importResult, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = birthdayHelper;
        this.uri = uri;
        this.importResult = importResult;

    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        Uri uri = this.uri;
        ImportResultHolder importResult = this.importResult;
        return new ExcelImportTask(viewModel, uri, importResult, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs synchronously and always returns Unit, whatever invokeSuspend produces.
        ExcelImportTask excelImportTask = (ExcelImportTask) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        excelImportTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BirthdayHelper viewModel = this.viewModel;
        Activity activity = (Activity) viewModel.context;
        // Rethrows if the resumed value is a failure, before any file is opened.
        ResultUtils.throwOnFailure(obj);

        try {
            Uri uri = this.uri;
            ContentResolver contentResolver = activity.getContentResolver();
            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            InputStreamReader inputStreamReader = new InputStreamReader(bufferedInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            boolean isFirstLine = true;
            String separator = ";";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // The first line only decides which separator the file uses
                if (isFirstLine) {
                    // A first line with any semicolon selects ";", otherwise ","; e.g. "Name;Date"
                    // gives ";" and "Name,Date" gives ",".
                    if (StringUtils.contains(line, ";", false)) {
                        separator = ";";
                    } else {
                        separator = ",";
                    }
                    isFirstLine = false;
                    continue;
                }

                // Each later line is parsed with that separator, and the result goes to
                // incrementEventCount; an empty file or a header-only file still counts as
                // success.
                viewModel.incrementEventCount(viewModel.parseEventLine(line, separator));
            }

            ImportResultHolder importResult = this.importResult;
            importResult.value = true;
            }
        } catch (FileNotFoundException e) {
            String message = activity.getString(R.string.excel_import_file_not_found);
            viewModel.errorMessage = message;
        } catch (IOException e) {
            String pattern = activity.getString(R.string.default_error_with_placeholder);
            pattern.getClass();
            // The prefix 1 marks I/O failures and 2 marks other exceptions in the formatted
            // message, e.g. an IOException with message "Stream closed" yields "1Stream closed".
            StringBuilder message = new StringBuilder().append('1');
            message.append(e.getMessage());
            Object[] args = new Object[]{message.toString()};
            String result = String.format(pattern, Arrays.copyOf(args, 1));
            viewModel.errorMessage = result;
        } catch (Exception e) {
            String pattern = activity.getString(R.string.default_error_with_placeholder);
            pattern.getClass();
            StringBuilder originalMessage = new StringBuilder().append('2');
            originalMessage.append(e.getMessage());
            Object[] args = new Object[]{originalMessage.toString()};
            String result = String.format(pattern, Arrays.copyOf(args, 1));
            viewModel.errorMessage = result;
        }
        return Unit.INSTANCE;
    }
}
