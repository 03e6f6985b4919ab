package provider

interface Provider {
    fun createRegistry(): Any
}
