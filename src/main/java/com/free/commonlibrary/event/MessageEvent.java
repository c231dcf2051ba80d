/*
 * Empty event class; receivers can rely only on its type.
 */
package com.free.commonlibrary.event;

public class MessageEvent {

}
