package app.filter;

import app.source.SourceType;

/**
 * Creates a Filter for the given source type and mipmap setting.
 */
public interface FilterFactory {
    Filter create(SourceType config, boolean mipMapEnabled);
}
