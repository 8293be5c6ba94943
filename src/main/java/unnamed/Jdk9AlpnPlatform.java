/*
 * Drives TLS application-protocol negotiation (ALPN) through three static methods obtained by
 * reflection, so the platform class needs no compile-time link to the library that owns them.
 * configureAlpn attaches to the socket a dynamic proxy that implements both provider interfaces
 * and is backed by an AlpnInvocationHandler holding the offered protocol names.
 * getSelectedProtocol later fetches that proxy back and reads what the handler recorded, and
 * removeAlpnSocket detaches the socket. Calls must come in that order, because getSelectedProtocol
 * casts whatever handler it finds to AlpnInvocationHandler.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.net.ssl.SSLSocket;

public final class Jdk9AlpnPlatform extends Platform {
    /**
     * All three Method fields are invoked with a null receiver, so each must be a static method.
     */
    public final Method getAlpnSelectedMethod;
    public final Method removeAlpnMethod;
    public final Method setAlpnProtocolsMethod;
    /**
     * These two types become the interfaces of the proxy built in configureAlpn, so both must be
     * interfaces.
     */
    public final Class clientProviderClass;
    public final Class serverProviderClass;

    public Jdk9AlpnPlatform(Method setAlpnProtocolsMethod, Method getAlpnSelectedMethod, Method removeAlpnMethod, Class clientProviderClass, Class serverProviderClass, Provider provider) {
        super(provider);
        this.setAlpnProtocolsMethod = setAlpnProtocolsMethod;
        this.getAlpnSelectedMethod = getAlpnSelectedMethod;
        this.removeAlpnMethod = removeAlpnMethod;
        this.clientProviderClass = clientProviderClass;
        this.serverProviderClass = serverProviderClass;
    }

    @Override
    public final void removeAlpnSocket(SSLSocket sSLSocket) {
        try {
            // An access failure goes to PlatformLogger. A failure thrown inside the target is
            // logged at FINE and swallowed, so removal never throws to the caller.
            this.removeAlpnMethod.invoke(null, new Object[]{sSLSocket});
        } catch (IllegalAccessException e) {
            PlatformLogger.logFailure();
        } catch (InvocationTargetException e2) {
            logger.log(Level.FINE, "Failed to remove SSLSocket from Jetty ALPN", e2);
        }
    }

    @Override
    public final void configureAlpn(SSLSocket sSLSocket, String str, List list) {
        // Turns Protocol values into their names, leaving out HTTP/1.0. For example, [HTTP_1_0,
        // HTTP_1_1, HTTP_2] becomes the names of the last two only.
        List arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Protocol protocol = (Protocol) list.get(i);
            if (protocol != Protocol.HTTP_1_0) {
                arrayList.add(protocol.protocolName);
            }
        }
        try {
            // The proxy is defined in Platform's class loader, and every call on it goes to the
            // handler, which holds the name list.
            this.setAlpnProtocolsMethod.invoke(null, new Object[]{sSLSocket, Proxy.newProxyInstance(Platform.class.getClassLoader(), new Class[]{this.clientProviderClass, this.serverProviderClass}, new AlpnInvocationHandler(arrayList))});
        } catch (InvocationTargetException e) {
            Assertions.reportError(e);
        } catch (IllegalAccessException e2) {
            Assertions.reportError(e2);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        try {
            // The stored object must be a proxy created by configureAlpn.
            // Proxy.getInvocationHandler rejects any other object, and the cast expects this
            // handler type.
            AlpnInvocationHandler alpnInvocationHandler = (AlpnInvocationHandler) Proxy.getInvocationHandler(this.getAlpnSelectedMethod.invoke(null, new Object[]{sSLSocket}));
            // Null is returned in both cases, but only the case where no protocol was selected
            // logs a hint at INFO.
            if (alpnInvocationHandler.unsupported) {
                return null;
            }
            if (alpnInvocationHandler.selectedProtocol != null) {
                return alpnInvocationHandler.selectedProtocol;
            }
            logger.log(Level.INFO, "ALPN callback dropped: SPDY and HTTP/2 are disabled. Is alpn-boot on the boot class path?");
            return null;
        } catch (InvocationTargetException e) {
            PlatformLogger.logFailure();
            return null;
        } catch (IllegalAccessException e2) {
            PlatformLogger.logFailure();
            return null;
        }
    }

    @Override
    public final int getProtocolLevel() {
        // This platform reports the fixed protocol level 1.
        return 1;
    }
}
