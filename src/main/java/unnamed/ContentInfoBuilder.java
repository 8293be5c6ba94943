/*
 * Adapts the platform ContentInfo.Builder to the ContentInfoBuilder2 interface. The setters
 * forward to the builder through ContentInfoApi, and build wraps the finished ContentInfo in
 * PlatformContentData inside a ContentPayload, so callers only ever deal with ContentPayload.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoBuilder implements ContentInfoBuilder2 {
    public final ContentInfo.Builder builder;

    public ContentInfoBuilder(ClipData clip, int source) {
        // The clip and source are fixed when the builder is created; the setters only add the
        // optional fields.
        this.builder = ContentInfoApi.newBuilder(clip, source);
    }

    @Override // unnamed.ContentInfoBuilder2
    public final ContentPayload build() {
        ContentInfo outerContentInfo;
        outerContentInfo = this.builder.build();
        return new ContentPayload(new PlatformContentData(outerContentInfo));
    }

    @Override // unnamed.ContentInfoBuilder2
    public final void setLinkUri(Uri linkUri) {
        ContentInfoApi.setLinkUri(this.builder, linkUri);
    }

    @Override // unnamed.ContentInfoBuilder2
    public final void setFlags(int flags) {
        ContentInfoApi.setFlags(this.builder, flags);
    }

    @Override // unnamed.ContentInfoBuilder2
    public final void setExtras(Bundle extras) {
        ContentInfoApi.setExtras(this.builder, extras);
    }
}
