package model

/** The text of a scanned QR that is sent as a receipt (point-of-sale) scan. */
class PosQrContent(val value: String)
