/*
 * Wraps a transport stream and forwards every call unchanged to the delegate, except start. Before
 * the delegate starts, start tells the owner's configured channel that a stream has started. It
 * also wraps the caller's listener, so events from the delegate reach that listener through a
 * wrapper that also holds this object.
 */
package unnamed;

public final class ForwardingTransportListener implements TransportStream {
   /**
    * Only start reads it, through its configured channel.
    */
   public final StreamOwner owner;
   public final TransportStream delegate;

   public ForwardingTransportListener(StreamOwner streamOwner, TransportStream transportStream) {
      this.owner = streamOwner;
      this.delegate = transportStream;
   }

   @Override
   public final void applyMetadata(StreamMetadata metadata) {
      this.delegate.applyMetadata(metadata);
   }

   @Override
   public final void request(int i) {
      this.delegate.request(i);
   }

   @Override
   public final void setCompressor(MessageCompressor compressor) {
      this.delegate.setCompressor(compressor);
   }

   @Override
   public final void setMaxInboundMessageSize(int i) {
      this.delegate.setMaxInboundMessageSize(i);
   }

   @Override
   public final void setMaxOutboundMessageSize(int i) {
      this.delegate.setMaxOutboundMessageSize(i);
   }

   @Override
   public final void setDeadline(CallDeadline deadline) {
      this.delegate.setDeadline(deadline);
   }

   @Override
   public final void flush() {
      this.delegate.flush();
   }

   @Override
   public final void start(StreamEventListener streamListener) {
      ((ChannelHolder)this.owner.config.channel).onStreamStarted();
      System.currentTimeMillis();
      // The channel is told before the delegate starts, so its notice comes ahead of anything the
      // delegate sends. The delegate only ever sees the wrapper, never the caller's listener.
      ListenerWrapper wrapper = new ListenerWrapper(this, streamListener, (byte)15, false);
      this.delegate.start(wrapper);
   }

   @Override
   public final boolean isReady() {
      return this.delegate.isReady();
   }

   @Override
   public final void setPricingPhases(PricingPhases pricingPhases) {
      this.delegate.setPricingPhases(pricingPhases);
   }

   @Override
   public final void setDecompressorLookup(DecompressorLookup decompressorLookup) {
      this.delegate.setDecompressorLookup(decompressorLookup);
   }

   @Override
   public final void setAuthRequest(AuthRequest authRequest) {
      this.delegate.setAuthRequest(authRequest);
   }

   @Override
   public final void halfClose() {
      this.delegate.halfClose();
   }

   @Override
   public final void optimizeForDirectExecutor() {
      this.delegate.optimizeForDirectExecutor();
   }

   @Override
   public final String toString() {
      // Renders the type name with the delegate as its only field.
      ToStringHelperBase toStringHelperBase = SavedStateUtils.typeNameOf(this);
      toStringHelperBase.add(this.delegate, "delegate");
      return toStringHelperBase.toString();
   }
}
