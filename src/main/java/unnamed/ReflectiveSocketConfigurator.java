/*
 * Configures SSL sockets through methods held in four ProductBenefitListBinding objects and
 * reports the API level it was built with. configureTls enables session tickets and sets the host
 * name when one is given, then sets the ALPN protocols. getAlpnSelectedProtocol reads the
 * negotiated protocol back as a string.
 */
package unnamed;

import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ReflectiveSocketConfigurator extends TlsPlatform {
    public final ProductBenefitListBinding setUseSessionTickets;
    public final ProductBenefitListBinding setHostname;
    public final ProductBenefitListBinding getAlpnProtocol;
    public final ProductBenefitListBinding setAlpnProtocols;
    public final int apiLevel;

    public ReflectiveSocketConfigurator(ProductBenefitListBinding productBenefitListBinding, ProductBenefitListBinding productBenefitListBinding2, ProductBenefitListBinding productBenefitListBinding3, ProductBenefitListBinding productBenefitListBinding4, Provider provider, int i) {
        super(provider);
        this.setUseSessionTickets = productBenefitListBinding;
        this.setHostname = productBenefitListBinding2;
        this.getAlpnProtocol = productBenefitListBinding3;
        this.setAlpnProtocols = productBenefitListBinding4;
        this.apiLevel = i;
    }

    @Override // unnamed.TlsPlatform
    public final void configureTls(SSLSocket sSLSocket, String str, List list) {
        // A null host name skips session tickets and the host name, but ALPN can still be set.
        if (str != null) {
            this.setUseSessionTickets.invokeOptional(sSLSocket, Boolean.TRUE);
            this.setHostname.invokeOptional(sSLSocket, str);
        }
        Class<?> cls = sSLSocket.getClass();
        ProductBenefitListBinding productBenefitListBinding = this.setAlpnProtocols;
        // Invoked only when the method is found for this socket's class; otherwise the socket is
        // left unchanged.
        if (productBenefitListBinding.findMethod(cls) != null) {
            productBenefitListBinding.invoke(sSLSocket, new Object[]{TlsPlatform.encodeProtocols(list)});
        }
    }

    @Override // unnamed.TlsPlatform
    public final int getApiLevel() {
        return this.apiLevel;
    }

    @Override // unnamed.TlsPlatform
    public final String getAlpnSelectedProtocol(SSLSocket sSLSocket) {
        Class<?> cls = sSLSocket.getClass();
        ProductBenefitListBinding productBenefitListBinding = this.getAlpnProtocol;
        // Null means no selected protocol: either the method is absent for this socket class or it
        // returned no bytes.
        if (productBenefitListBinding.findMethod(cls) == null) {
            return null;
        }
        byte[] bArr = (byte[]) productBenefitListBinding.invoke(sSLSocket);
        if (bArr == null) {
            return null;
        }
        return new String(bArr, CharsetHolder.DEFAULT);
    }
}
