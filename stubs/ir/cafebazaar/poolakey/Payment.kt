// Stand-in for Poolakey's Payment and Connection (Cafe Bazaar billing; Poolakey is not served
// here). No Bazaar billing service is reached: connecting fails and purchases do not begin, so
// every purchase goes to the bank gateway.
package ir.cafebazaar.poolakey

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.request.PurchaseRequest

class Payment(context: Context, config: PaymentConfiguration) {

        fun connect(callback: ConnectionCallback.() -> Unit = {}): Connection {
                ConnectionCallback().apply(callback).failed(IllegalStateException("Bazaar is not installed"))
                return object : Connection {
                        override fun disconnect() {
                        }
                }
        }

        fun purchaseProduct(
                registry: ActivityResultRegistry,
                request: PurchaseRequest,
                callback: PurchaseCallback.() -> Unit
        ) {
                PurchaseCallback().apply(callback).failedToBegin(IllegalStateException("Not connected to Bazaar"))
        }

        fun consumeProduct(purchaseToken: String, callback: ConsumeCallback.() -> Unit) {
                ConsumeCallback().apply(callback).failed(IllegalStateException("Not connected to Bazaar"))
        }
}

/**
 * Handle of a connection made by Payment.connect; the stand-in's connection never opens, so there
 * is nothing to close.
 */
interface Connection {

        fun disconnect()
}
