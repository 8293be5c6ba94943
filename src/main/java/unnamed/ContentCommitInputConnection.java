/*
 * Catches rich content committed by an input method and offers it to the session's receiver as a
 * content object before falling back to the wrapped connection. The platform content info is
 * wrapped and may get read permission. It is then turned into a clip with link URI and extras. The
 * receiver's answer decides whether the commit is reported handled or passed on unchanged.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitInputConnection extends InputConnectionWrapper {
   public final MultiTypeHandler session;

   public ContentCommitInputConnection(InputConnection inputConnection, MultiTypeHandler multiTypeHandler) {
      // Passing false fixes the wrapped target, so it cannot be swapped later.
      super(inputConnection, false);
      this.session = multiTypeHandler;
   }

   @Override
   public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
      VariantHolder contentInfo;
      Bundle extras;
      if (inputContentInfo == null) {
         contentInfo = null;
      } else {
         contentInfo = new VariantHolder(new SdkCallbackAdapter(inputContentInfo), (byte)23);
      }

      InputSession session = (InputSession)this.session.value;
      // Flag 1: the IME asks the receiver to request read permission first
      if ((i & 1) != 0) {
         try {
            ((InputContentInfo)((SdkCallbackAdapter)contentInfo.target).wrapped).requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            // If the permission request throws, nothing reaches the receiver. The untouched
            // arguments go to the wrapped connection instead.
            return super.commitContent(inputContentInfo, i, bundle);
         }

         InputContentInfo info = (InputContentInfo)((SdkCallbackAdapter)contentInfo.target).wrapped;
         if (bundle == null) {
            extras = new Bundle();
         } else {
            // Copying keeps the caller's bundle unchanged while the content info is added.
            extras = new Bundle(bundle);
         }

         extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
      } else {
         extras = bundle;
      }

      InputContentInfo info = (InputContentInfo)((SdkCallbackAdapter)contentInfo.target).wrapped;
      ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
      ContentInfoBuilder2 contentInfoBuilder2;
      // Both branches use source 2, the input method source. API 31 and later use the
      // platform-backed builder, while earlier levels set the compat builder's fields directly.
      if (Build.VERSION.SDK_INT >= 31) {
         contentInfoBuilder2 = new ContentInfoBuilder(clipData, 2);
      } else {
         ContentInfoBuilderCompat compat1 = new ContentInfoBuilderCompat();
         contentInfoBuilder2 = compat1;
         compat1.clip = clipData;
         compat1.source = 2;
      }

      contentInfoBuilder2.setLinkUri(info.getLinkUri());
      contentInfoBuilder2.setExtras(extras);
      // A null result counts as fully consumed and returns true. Otherwise the original arguments,
      // not the extended extras, go to the wrapped connection.
      return ContentCommitter.receiveContent(session, contentInfoBuilder2.build()) == null ? true : super.commitContent(inputContentInfo, i, bundle);
   }
}
