package handlers

interface Action {
    fun perform()
}
