/*
 * Adapts the Poolakey billing library's callback blocks to plain listener interfaces, so callers
 * implement an interface instead of writing Kotlin lambdas. connect works on whatever Payment it
 * is given. purchaseProduct and consumeProduct instead reach the shared bazarPayment through
 * MainActivity.getGlobal(). Every library callback is forwarded unchanged to the matching
 * interface method.
 */
package ir.taldevia.mafiaclassic

import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

class BazarKotlinCode {

        /**
         * Companion members are called on the class itself, so no BazarKotlinCode instance is ever
         * created.
         */
        companion object {

                /**
                 * Returns the Connection produced by payment.connect, and forwards each of the
                 * three connection events to bazarConnect.
                 */
                fun connect(payment: Payment, bazarConnect: BazarConnect): Connection =
                payment.connect {
                        connectionSucceed {
                                bazarConnect.connectionSucceed()
                        }
                        connectionFailed { throwable ->
                                bazarConnect.connectionFailed(throwable)
                        }
                        disconnected {
                                bazarConnect.disconnected()
                        }
                }

                /**
                 * MainActivity.getGlobal() must return a usable activity here, because both the
                 * payment object and its activityResultRegistry are read from it on each call.
                 */
                fun purchaseProduct(purchaseRequest: PurchaseRequest,purchaseFlow: PurchaseFlow) =
                MainActivity.getGlobal().bazarPayment.purchaseProduct(
                        registry = MainActivity.getGlobal().activityResultRegistry,
                        request = purchaseRequest
                ) {
                        purchaseFlowBegan {
                                purchaseFlow.purchaseFlowBegan()
                        }
                        failedToBeginFlow { throwable ->
                                purchaseFlow.failedToBeginFlow(throwable)
                        }
                        purchaseSucceed { purchaseEntity ->
                                purchaseFlow.purchaseSucceed(purchaseEntity)
                        }
                        purchaseCanceled {
                                purchaseFlow.purchaseCanceled()
                        }
                        purchaseFailed { throwable ->
                                purchaseFlow.purchaseFailed(throwable)
                        }
                }

                /**
                 * The token is handed to the library as given. Success or failure is then reported
                 * through consume.
                 */
                fun consumeProduct(purchaseToken : String , consume : Consume) =
                MainActivity.getGlobal().bazarPayment.consumeProduct(
                        purchaseToken
                ) {
                        consumeSucceed {
                                consume.succeed()
                        }
                        consumeFailed { throwable ->
                                consume.failed(throwable)
                        }
                }
        }

        /**
         * Listener for connect, with one method per connection event.
         */
        interface BazarConnect {

                fun connectionSucceed()

                fun connectionFailed(throwable: Throwable)

                fun disconnected()
        }

        /**
         * Listener for purchaseProduct. The purchase's PurchaseInfo arrives only through
         * purchaseSucceed.
         */
        interface PurchaseFlow {

                fun purchaseFlowBegan()

                fun failedToBeginFlow(throwable: Throwable)

                fun purchaseSucceed(purchaseEntity: PurchaseInfo)

                fun purchaseCanceled()

                fun purchaseFailed(throwable: Throwable)
        }

        /**
         * Listener for consumeProduct.
         */
        interface Consume {
                fun succeed()

                fun failed(throwable: Throwable)
        }
}
