package payment

import pu.PerkParcelable

/**
 * A response to an order that the PIN screen confirms. It is returned to the caller as the
 * "result-external_response" extra, which is read back as a PerkParcelable.
 */
interface PaymentResponse : PerkParcelable
