/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rallarel.imageLib.Quotes;

class QuotesStub {
}
