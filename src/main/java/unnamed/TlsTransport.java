/*
 * Builds a channel builder for TLS connections. The static initializer builds one shared
 * connection spec from the modern TLS spec, narrowed to six ECDHE AEAD cipher suites on TLS 1.2
 * with TLS extensions enabled, and one shared executor pool. Each constructor then sets
 * per-builder defaults from these statics and wraps the target in a ChannelBuilderDelegate, which
 * delegate() returns to the base class.
 */
package unnamed;

import java.util.EnumSet;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocketFactory;

public final class TlsTransport extends ChannelBuilderBase {
  public static ConnectionSpec DEFAULT_CONNECTION_SPEC;
  public static long LARGE_DURATION_NANOS;
  public static ExecutorPool DEFAULT_EXECUTOR_POOL;

  public SSLSocketFactory sslSocketFactory;
  public final ResourceFactory taskExecutorFactory = TransportDefaults.EXECUTOR_FACTORY;
  public final ExecutorPool executorPool = TlsTransport.DEFAULT_EXECUTOR_POOL;
  public final ExecutorPool scheduledExecutorPool;
  public final ConnectionSpec connectionSpec;
  public final int negotiationType;
  /**
   * Not final, unlike the other settings; starts at Long.MAX_VALUE.
   */
  public long keepAliveTimeNanos;
  public final long initialWindowSize;
  public final char emptyChar;
  /**
   * 4194304 is 4 × 1024 × 1024.
   */
  public final int bufferSize;
  public final int maxMessageSize;
  public final ChannelBuilderDelegate transport;

  static {
    Logger.getLogger(TlsTransport.class.getName());
    // Starts from a copy of MODERN_TLS, so only the cipher suites and the version are replaced
    // here.
    ConnectionSpecBuilder specBuilder = new ConnectionSpecBuilder(ConnectionSpec.MODERN_TLS);
    CipherSuite[] cipherSuites = new CipherSuite[6];
    CipherSuite chachaEcdsa = CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256;
    CipherSuite chachaRsa = CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256;
    cipherSuites[0] = CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256;
    cipherSuites[1] = CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256;
    cipherSuites[2] = CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384;
    cipherSuites[3] = CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384;
    cipherSuites[4] = chachaEcdsa;
    cipherSuites[5] = chachaRsa;
    specBuilder.cipherSuites(cipherSuites);
    specBuilder.tlsVersions(TlsVersion.TLS_1_2);
    // TLS extensions can only be enabled on a TLS spec; a cleartext builder takes the
    // illegal-state path and no default spec is assigned.
    if (specBuilder.tls) {
      specBuilder.supportsTlsExtensions = true;
      DEFAULT_CONNECTION_SPEC = new ConnectionSpec(specBuilder);
      LARGE_DURATION_NANOS = 86400000000000000L;
      ResourceFactory executorFactory = new ResourceFactory((byte) 11);
      DEFAULT_EXECUTOR_POOL = new ExecutorPool(executorFactory, (byte) 3);
      EnumSet.of(TlsFeature.MTLS, TlsFeature.CUSTOM_MANAGERS);
    } else {
      Checks.illegalState("no TLS extensions for cleartext connections");
    }
  }

  public TlsTransport(String target) {
    ResourceFactory timerFactory = GrpcDefaults.TIMER_FACTORY;
    scheduledExecutorPool = new ExecutorPool(timerFactory, (byte) 3);
    connectionSpec = DEFAULT_CONNECTION_SPEC;
    negotiationType = 1;
    keepAliveTimeNanos = Long.MAX_VALUE;
    initialWindowSize = GrpcDefaults.DEFAULT_WINDOW_SIZE;
    emptyChar = '\uffff';
    bufferSize = 4194304;
    maxMessageSize = Integer.MAX_VALUE;
    // The delegate receives the target together with callbacks bound to this builder, so transport
    // creation goes back through this instance.
    transport = new ChannelBuilderDelegate(target, new TransportFactoryCallback(this, (byte) 2), new SdkCallbackAdapter(this));
  }

  @Override
  public final ResultUtils delegate() {
    return transport;
  }
}
