package xml

import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

// Reads the RD service's answers: RD_SERVICE_INFO, DEVICE_INFO and PID_DATA
class SplitXml {

    // The RD service's status (READY, NOTREADY, ...), or null when the text is no RDService XML
    fun splitRdServiceInfo(xml: String?): String? {
        val root = parse(xml) ?: return null
        return if (root.tagName == "RDService") root.getAttribute("status") else null
    }

    fun splitDeviceInfo(xml: String?): DeviceInfo? {
        val root = parse(xml) ?: return null
        val info = (if (root.tagName == "DeviceInfo") root else first(root, "DeviceInfo")) ?: return null
        return DeviceInfo(
            attr(info, "dpId"), attr(info, "rdsId"), attr(info, "rdsVer"), attr(info, "dc"),
            attr(info, "mi"), attr(info, "mc"), attr(info, "pidDatatype")
        )
    }

    // A capture; a device error gives blank Skey, Hmac and Data with errInfo set. Null when unparsable.
    fun splitCaptureResponse(xml: String?): CaptureResponse? {
        val root = parse(xml) ?: return null
        if (root.tagName != "PidData") return null
        val resp = first(root, "Resp")
        val info = first(root, "DeviceInfo")
        val data = first(root, "Data")
        return CaptureResponse(
            first(root, "Skey")?.textContent, first(root, "Hmac")?.textContent, data?.textContent,
            resp?.let { attr(it, "errInfo") },
            info?.let { attr(it, "dpId") }, info?.let { attr(it, "rdsId") }, info?.let { attr(it, "rdsVer") },
            info?.let { attr(it, "dc") }, info?.let { attr(it, "mi") }, info?.let { attr(it, "mc") },
            data?.let { attr(it, "type") }
        )
    }

    private fun parse(xml: String?): Element? {
        if (xml.isNullOrBlank()) return null
        return try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(xml.trim().byteInputStream(Charsets.UTF_8)).documentElement
        } catch (e: Exception) {
            null
        }
    }

    private fun first(root: Element, tag: String): Element? = root.getElementsByTagName(tag).item(0) as Element?

    private fun attr(element: Element, name: String): String? = if (element.hasAttribute(name)) element.getAttribute(name) else null

    companion object {
        // The PID_DATA as the server takes it: the whole XML, trimmed
        @JvmStatic
        fun splitRaw(pidData: String?): String? = pidData?.trim()
    }
}
