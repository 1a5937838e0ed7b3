/*
 * Resolves a host name for OkHttp through the system resolver and returns every address it finds,
 * with all IPv4 addresses ahead of the IPv6 ones. Because each IPv4 address is inserted at index
 * 0, the IPv4 addresses come out in reverse order: a result of A1, A2, B6 becomes A2, A1, B6.
 */
package com.dorrito.drama.http.api;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null)
            throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> inetAddressList = new ArrayList<>();
            InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
            for (InetAddress inetAddress : inetAddresses) {
                if (inetAddress instanceof Inet4Address) {
                    inetAddressList.add(0, inetAddress); // IPv4 addresses go to the front so they are tried first
                } else {
                    inetAddressList.add(inetAddress);
                }
            }
            return inetAddressList;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
