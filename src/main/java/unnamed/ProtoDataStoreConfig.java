/*
 * Immutable configuration of a proto data store: its Uri, schema, handler and migrations. equals
 * compares only those four fields. hashCode and toString also fold in the shared
 * VariantConfig.DEFAULT and two fixed flags, which never differ between instances, so hashing
 * stays consistent with equals.
 */
package unnamed;

import android.net.Uri;

public final class ProtoDataStoreConfig {

    public final Uri uri;
    public final Schema schema;
    public final StoreHandler handler;
    public final Migrations migrations;

    public ProtoDataStoreConfig(
            Uri uri,
            Schema schema,
            StoreHandler handler,
            Migrations migrations) {
        this.uri = uri;
        this.schema = schema;
        this.handler = handler;
        this.migrations = migrations;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Any other type, including null, falls through to false; the constant variant and flags
        // need no comparison.
        if (o instanceof ProtoDataStoreConfig) {
            ProtoDataStoreConfig other = (ProtoDataStoreConfig) o;

            return uri.equals(other.uri)
                    && schema.equals(other.schema)
                    && handler.equals(other.handler)
                    && migrations.equals(other.migrations);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and XOR-ing its hash. 1231 and 1237 are
        // Boolean.hashCode of true and false, matching the fixed flags in toString.
        // VariantConfig.DEFAULT is the same for every instance, so equal configs still hash equally.
        int h = 1;
        // The products may overflow; int arithmetic wraps, and the hash stays deterministic.
        h *= 1000003;
        h ^= uri.hashCode();
        h *= 1000003;
        h ^= schema.hashCode();
        h *= 1000003;
        h ^= handler.hashCode();
        h *= 1000003;
        h ^= migrations.hashCode();
        h *= 1000003;
        h ^= VariantConfig.DEFAULT.hashCode();
        h *= 1000003;
        h ^= 1231;
        h *= 1000003;
        h ^= 1237;
        return h;
    }

    @Override
    public final String toString() {
        // The variant and both flags are written as constants, so two equal configs print the same
        // text.
        return "ProtoDataStoreConfig{"
                + "uri="
                + uri
                + ", schema="
                + schema
                + ", handler="
                + handler
                + ", migrations="
                + migrations
                + ", variantConfig="
                + VariantConfig.DEFAULT
                + ", useGeneratedExtensionRegistry=true, enableTracing=false}";
    }

}
