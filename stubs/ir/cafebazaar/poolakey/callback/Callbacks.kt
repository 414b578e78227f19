// Stand-in for Poolakey's callback builders (ConnectionCallback, PurchaseCallback,
// ConsumeCallback). The stand-in Payment only ever fails, so only the failure blocks are kept;
// the other blocks are accepted and never run.
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo

class ConnectionCallback {

        internal var failed: (Throwable) -> Unit = {}

        fun connectionSucceed(block: () -> Unit) {
        }

        fun connectionFailed(block: (Throwable) -> Unit) {
                failed = block
        }

        fun disconnected(block: () -> Unit) {
        }
}

class PurchaseCallback {

        internal var failedToBegin: (Throwable) -> Unit = {}

        fun purchaseFlowBegan(block: () -> Unit) {
        }

        fun failedToBeginFlow(block: (Throwable) -> Unit) {
                failedToBegin = block
        }

        fun purchaseSucceed(block: (PurchaseInfo) -> Unit) {
        }

        fun purchaseCanceled(block: () -> Unit) {
        }

        fun purchaseFailed(block: (Throwable) -> Unit) {
        }
}

class ConsumeCallback {

        internal var failed: (Throwable) -> Unit = {}

        fun consumeSucceed(block: () -> Unit) {
        }

        fun consumeFailed(block: (Throwable) -> Unit) {
                failed = block
        }
}
