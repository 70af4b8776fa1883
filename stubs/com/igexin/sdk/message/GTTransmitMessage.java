// Stand-in for Getui push's GTTransmitMessage (com.igexin.sdk.message): a pass-through message. The app reads none of its fields.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
