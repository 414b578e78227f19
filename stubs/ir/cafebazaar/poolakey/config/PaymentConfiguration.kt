// Stand-in for Poolakey's PaymentConfiguration and SecurityCheck: how purchases would be checked
// against the app's Bazaar RSA key.
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)

sealed class SecurityCheck {

        data class Enable(val rsaPublicKey: String) : SecurityCheck()
}
