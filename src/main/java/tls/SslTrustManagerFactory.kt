package tls

import util.ReflectionUtil
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class SslTrustManagerFactory(
    sslSocketClass: Class<in SSLSocket>,
    val factoryClass: Class<in SSLSocketFactory>,
    sslParametersClass: Class<*>,
) : TlsSocketFactoryBase(sslSocketClass) {
    val sslParametersClass: Class<*>

    init {
        this.sslParametersClass = sslParametersClass
    }

    /**
     * Reads the factory's "sslParameters" field and takes its trust manager from
     * "x509TrustManager", falling back to "trustManager".
     */
    override fun buildTrustManager(factory: SSLSocketFactory?): X509TrustManager? {
        // If the "sslParameters" read yields null, the !! throws NullPointerException instead of
        // returning null.
        val sslParameters: Any = ReflectionUtil.readField(factory, sslParametersClass, "sslParameters")!!
        val x509TrustManager: X509TrustManager? = ReflectionUtil.readField(sslParameters, X509TrustManager::class.java, "x509TrustManager")
        // "trustManager" is read only when "x509TrustManager" gives null.
        return (if (x509TrustManager != null) x509TrustManager else ReflectionUtil.readField(sslParameters, X509TrustManager::class.java, "trustManager"))
    }

    override fun matchesFactory(factory: SSLSocketFactory?): Boolean {
        // A null factory never matches, because isInstance(null) is false.
        return factoryClass.isInstance(factory)
    }
}
