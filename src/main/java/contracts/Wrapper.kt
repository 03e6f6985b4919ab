package contracts

interface Wrapper {
    fun unwrap(): Any?
}
