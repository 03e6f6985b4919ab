// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): an image header byte reader.
package headers

// Reads bytes of an image header.
interface ByteReader {
    @Throws(EndOfDataException::class)
    fun readUnsignedShort(): Int

    @Throws(EndOfDataException::class)
    fun readByte(): Short

    fun readBytes(length: Int, buffer: ByteArray): Int

    fun skip(l: Long): Long
}

class EndOfDataException : Exception()
