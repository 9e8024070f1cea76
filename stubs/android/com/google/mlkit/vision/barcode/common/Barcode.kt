// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning-common): a code the scanner stand-in found,
// with the text that its callers read.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?)
