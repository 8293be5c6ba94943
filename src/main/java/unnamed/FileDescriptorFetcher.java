/*
 * Opens the content at a Uri through a ContentResolver as a file descriptor whose type depends on
 * kind. Kind 0 gives an AssetFileDescriptor, and any other value gives the ParcelFileDescriptor
 * inside one. getDataClass, openFile and close2 all switch on the same kind, so the object that is
 * opened is the one that gets closed. When the resolver returns null, the Uri is passed to
 * ErrorHelper.reportNull, and openFile returns null if that call returns.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDescriptorFetcher extends FileDescriptorLoaderBase {
  public final byte kind;
  public FileDescriptorFetcher(ContentResolver contentResolver, Uri uri, byte kind) {
    // A fixed byte 1 goes to the base together with the Uri and resolver.
    super((byte) 1, uri, contentResolver);
    this.kind = kind;
  }

  @Override
  public final Class getDataClass() {
    switch (this.kind) {
      case 0:
        return AssetFileDescriptor.class;
      case 1:
      default:
        return ParcelFileDescriptor.class;
    }
  }

  @Override
  public final void close2(Object data) throws IOException {
    switch (this.kind) {
      case 0:
        AssetFileDescriptor assetDescriptor = (AssetFileDescriptor) data;
        assetDescriptor.close();
        return;
      case 1:
      default:
        ParcelFileDescriptor parcelDescriptor = (ParcelFileDescriptor) data;
        parcelDescriptor.close();
        return;
    }
  }
  @Override
  public final Object openFile(Uri uri, ContentResolver contentResolver)
          throws FileNotFoundException {
    Object result = null;
    switch (kind) {
      case 0: {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "");
        if (assetFileDescriptor != null) {
          result = assetFileDescriptor;
        } else {
          ErrorHelper.reportNull(uri, "FileDescriptor is null for: ");
        }
        return result;
      }
      case 1:
      default: {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "");
        if (assetFileDescriptor != null) {
          // Only the inner parcel descriptor is returned and the asset wrapper is dropped, which
          // is why close2 casts to and closes a ParcelFileDescriptor.
          result = assetFileDescriptor.getParcelFileDescriptor();
        } else {
          ErrorHelper.reportNull(uri, "FileDescriptor is null for: ");
        }
        return result;
      }
    }
  }
}
