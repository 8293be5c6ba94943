/*
 * Gives a list of socket addresses an order-independent identity. The constructor stores each
 * address's string form, sorts the strings and caches the array hash, and equals and hashCode rely
 * on those sorted strings.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Arrays;
import java.util.List;

public final class AddressGroup {
    public final String[] addresses;
    public final int hash;

    public AddressGroup(AddressGroupSource addressGroupSource) {
        CheckUtils.checkNotNull(addressGroupSource, "eag");
        List list = addressGroupSource.addresses;
        this.addresses = new String[list.size()];
        int i = 0;
        for (SocketAddress socketAddress : (List<SocketAddress>) list) {
            this.addresses[i] = socketAddress.toString();
            i++;
        }
        // Sorting makes groups holding the same addresses in a different order equal; for example,
        // [b, a] and [a, b] both become [a, b].
        Arrays.sort(this.addresses);
        this.hash = Arrays.hashCode(this.addresses);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AddressGroup)) {
            return false;
        }
        AddressGroup addressGroup = (AddressGroup) obj;
        // The cached hash is compared first to reject most mismatches cheaply. Duplicates count,
        // so [a, a] does not equal [a].
        return addressGroup.hash == this.hash && addressGroup.addresses.length == this.addresses.length && Arrays.equals(addressGroup.addresses, this.addresses);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return Arrays.toString(this.addresses);
    }
}
