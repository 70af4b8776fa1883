// Stand-in for Getui push's GTCmdMessage (com.igexin.sdk.message): the result of a command sent to the push service. The app reads none of its fields.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
