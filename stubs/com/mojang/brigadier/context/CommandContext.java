// Stand-in for Brigadier's CommandContext: carries the source only.
package com.mojang.brigadier.context;

public record CommandContext<S>(S source) {
    public S getSource() {
        return source;
    }
}
