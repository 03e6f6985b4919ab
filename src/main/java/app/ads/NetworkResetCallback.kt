/*
 * Network callback that cancels the queued and running requests of both shared HTTP clients when
 * the system reports a VPN transport or active private DNS. Both handlers work the same way: call
 * super, test the condition, cancel through each client's dispatcher if that client exists, and
 * print any exception instead of rethrowing it.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.network.ApiClient
import app.network.PixabayClientHolder

// Cancels the HTTP clients' calls when a VPN or private DNS becomes active.
class NetworkResetCallback(context: Context) : ConnectivityManager.NetworkCallback() {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        try {
            // This check runs on every capabilities report while a VPN is present, not only the
            // first, so requests started under the VPN are cancelled again on the next report.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                ApiClient.client?.dispatcher?.cancelAll()
                PixabayClientHolder.client?.dispatcher?.cancelAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        try {
            // isPrivateDnsActive exists only from API 28, so older devices never cancel here.
            if (Build.VERSION.SDK_INT >= 28 && linkProperties.isPrivateDnsActive) {
                ApiClient.client?.dispatcher?.cancelAll()
                PixabayClientHolder.client?.dispatcher?.cancelAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
