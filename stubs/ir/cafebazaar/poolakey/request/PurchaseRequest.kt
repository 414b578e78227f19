// Stand-in for Poolakey's PurchaseRequest: the product to buy, with an optional payload and
// dynamic price token.
package ir.cafebazaar.poolakey.request

class PurchaseRequest(val productId: String, val payload: String?, val dynamicPriceToken: String?)
