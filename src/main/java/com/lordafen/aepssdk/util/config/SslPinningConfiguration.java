/*
 * Holds, unchanged after construction, a flag that turns SSL pinning on or off, one domain and a
 * list of public key strings.
 */
package com.lordafen.aepssdk.util.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;

//SSl Configuration Class
public final class SslPinningConfiguration {
    private final boolean checkSslPinning;

    public final String getDomain() {
        return this.domain;
    }

    private final String domain;

    /**
     * Returns the list passed to the constructor, not a copy.
     */
    public final List<String> getPublicKey() {
        return this.publicKey;
    }

    private final List<String> publicKey;


    public final boolean getCheckSslPinning() {
        return this.checkSslPinning;
    }

    public SslPinningConfiguration(boolean checkSslPinning, @NotNull String domain, @NotNull List<String> publicKey) {
        this.checkSslPinning = checkSslPinning;
        this.domain = domain;
        this.publicKey = publicKey;
    }
}
