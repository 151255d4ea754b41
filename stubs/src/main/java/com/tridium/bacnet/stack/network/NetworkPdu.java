// Stand-in for the host framework's BACnet NPDU: what a link layer sends.
package com.tridium.bacnet.stack.network;

public class NetworkPdu {
}
