// Stand-in for Getui push's GTNotificationMessage (com.igexin.sdk.message): a notification shown by the push service. The app reads none of its fields.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
