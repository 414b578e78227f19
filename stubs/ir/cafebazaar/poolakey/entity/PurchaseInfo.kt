// Stand-in for Poolakey's PurchaseInfo: a Bazaar purchase, known by its purchase token.
package ir.cafebazaar.poolakey.entity

class PurchaseInfo(val purchaseToken: String)
