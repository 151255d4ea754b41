// Stand-in for the host framework's basic-driver received message: a frame read from the wire.
package com.tridium.basicdriver.message;

public class ReceivedMessage extends Message {
}
