// Stand-in for the image storage server: a static file server (the JDK's HttpServer) that serves
// the files under folder on 127.0.0.1 and port (0 picks a free one).
package storage

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StorageServer(folder: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val file = File(folder, exchange.requestURI.path)
            if (file.isFile) {
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { it.write(file.readBytes()) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        start()
    }

    /** Base URL to set as Properties.storageUrl. */
    val url = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)
}
