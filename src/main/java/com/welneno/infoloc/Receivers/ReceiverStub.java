/*
 * Declares an empty package-private class with no members.
 */
package com.welneno.infoloc.Receivers;

class ReceiverStub {
}
