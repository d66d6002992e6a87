package architectury_inject_myjcaddon_common_674e8d2a8eb54c598cd72b014ae22aa4_a43e4bbd59d5df68003c5e9cf81a82291e7c5a85d6095f5d83f91337abcbea7awonderofuaddoncommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
