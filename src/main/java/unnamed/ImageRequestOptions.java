/*
 * Holds the settings of an image load request and merges them between instances. Each setter
 * writes a field and records a bit in flags; apply copies from another instance only the fields
 * whose bits that instance has set, then ORs its bits in. With isAutoCloneEnabled, every mutator
 * first copies the object and changes the copy, leaving the original as it was. throwIfLocked runs
 * at the end of every mutator and fails once locked is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.Quadatra.alarm.reminderAlert.R;

public abstract class ImageRequestOptions implements Cloneable {
    public boolean transformationRequired;

    public boolean useUnlimitedSourcePool;

    /**
     * Bitmask of fields set explicitly: 4 disk cache, 8 priority, 128 placeholder id, 256
     * cacheable, 512 override size, 1024 signature, 2048 transformations, 4096 resource class,
     * 131072 transformation required, 1048576 unlimited pool.
     */
    public int flags;

    public EncodeOptions options;

    public TransformationMap transformations;

    public int placeholderId;

    public DiskCacheStrategy diskCacheStrategy;

    public Priority priority;

    /**
     * Both start at -1 and change only through setOverrideSize or apply.
     */
    public int overrideWidth;
    public int overrideHeight;

    public boolean isCacheable;

    public SignatureKey signature;

    public Class resourceClass;

    public boolean isTransformationAllowed;

    /**
     * Once true, throwIfLocked fails in every mutator; copy always clears it.
     */
    public boolean locked;

    /**
     * When true, every mutator works on a copy and returns it; copy clears the flag, so each call
     * clones only once.
     */
    public boolean isAutoCloneEnabled;

    public ImageRequestOptions() {
        this.diskCacheStrategy = DiskCacheStrategy.DEFAULT;
        this.priority = Priority.NORMAL;
        this.isCacheable = true;
        this.overrideWidth = -1;
        this.overrideHeight = -1;
        this.signature = KeyDefaults.DEFAULT;
        this.options = new EncodeOptions();
        this.transformations = new TransformationMap(0);
        this.resourceClass = Object.class;
        this.isTransformationAllowed = true;
    }

    /**
     * Tests whether any bit of mask is present; for example, flags 0x204 with mask 0x200 gives
     * true.
     */
    public static boolean isSet(int flags, int mask) {
        return (flags & mask) != 0;
    }

    public ImageRequestOptions apply(ImageRequestOptions other) {
        if (this.isAutoCloneEnabled) {
            return this.copy().apply(other);
        }
        int otherFlags = other.flags;
        if (isSet(other.flags, 1048576)) {
            this.useUnlimitedSourcePool = other.useUnlimitedSourcePool;
        }

        if (isSet(other.flags, 4)) {
            this.diskCacheStrategy = other.diskCacheStrategy;
        }

        if (isSet(other.flags, 8)) {
            this.priority = other.priority;
        }

        if (isSet(other.flags, 16)) {
            // Bits 16/32, 64/128 and 8192/16384 exclude each other: taking one from other clears
            // its partner here before the final OR.
            this.flags = this.flags & 0xFFFFFFDF;
        }

        if (isSet(other.flags, 32)) {
            this.flags = this.flags & 0xFFFFFFEF;
        }

        // Example: this.flags is 128 with a placeholder id and other.flags is 64; the id becomes
        // 0, bit 128 is cleared, and the final OR leaves 64.
        if (isSet(other.flags, 64)) {
            this.placeholderId = 0;
            this.flags = this.flags & 0xFFFFFF7F;
        }

        if (isSet(other.flags, 128)) {
            this.placeholderId = other.placeholderId;
            this.flags = this.flags & 0xFFFFFFBF;
        }

        if (isSet(other.flags, 256)) {
            this.isCacheable = other.isCacheable;
        }

        if (isSet(other.flags, 512)) {
            this.overrideHeight = other.overrideHeight;
            this.overrideWidth = other.overrideWidth;
        }

        if (isSet(other.flags, 1024)) {
            this.signature = other.signature;
        }

        if (isSet(other.flags, 4096)) {
            this.resourceClass = other.resourceClass;
        }

        if (isSet(other.flags, 8192)) {
            this.flags = this.flags & 0xFFFFBFFF;
        }

        if (isSet(other.flags, 16384)) {
            this.flags = this.flags & 0xFFFFDFFF;
        }

        if (isSet(other.flags, 131072)) {
            this.transformationRequired = other.transformationRequired;
        }

        if (isSet(other.flags, 2048)) {
            // Transformations are merged into the existing map rather than replacing it, and
            // isTransformationAllowed is taken from other.
            this.transformations.putAll(other.transformations);
            this.isTransformationAllowed = other.isTransformationAllowed;
        }

        // All of other's bits are added, including those with no branch above, such as 65536.
        this.flags |= other.flags;
        // Other's options are copied every time, with no flag bit checked.
        this.options.values.copyFrom(other.options.values);
        throwIfLocked();
        return this;
    }

    public ImageRequestOptions copy() {
        try {
            // super.clone is shallow, so options and transformations get fresh containers filled
            // from this one and later changes to the copy do not reach the original; signature,
            // strategy and other references stay shared.
            ImageRequestOptions result = (ImageRequestOptions) super.clone();
            EncodeOptions optionsObj = new EncodeOptions();
            result.options = optionsObj;
            optionsObj.values.copyFrom(this.options.values);
            result.transformations = new TransformationMap(0);
            result.transformations.putAll(this.transformations);
            result.locked = false;
            result.isAutoCloneEnabled = false;
            return result;
        } catch (CloneNotSupportedException e) {
            // On failure the error is reported and null is returned, so callers of copy and clone
            // may get null.
            ErrorLogger.report(e);
            return null;
        }
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public final ImageRequestOptions setResourceClass(Class resourceClass) {
        if (this.isAutoCloneEnabled) {
            return this.copy().setResourceClass(resourceClass);
        }

        this.resourceClass = resourceClass;
        this.flags |= 4096;
        throwIfLocked();
        return this;
    }

    public final ImageRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        if (this.isAutoCloneEnabled) {
            return this.copy().setDiskCacheStrategy(strategy);
        }

        this.diskCacheStrategy = strategy;
        this.flags |= 4;
        throwIfLocked();
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ImageRequestOptions)) {
            return false;
        }
        ImageRequestOptions other = (ImageRequestOptions) obj;
        // Compares exactly the fields that hashCode mixes in; flags, locked, isAutoCloneEnabled,
        // isTransformationAllowed and useUnlimitedSourcePool are ignored.
        if (this.placeholderId == other.placeholderId && this.isCacheable == other.isCacheable && this.overrideWidth == other.overrideWidth && this.overrideHeight == other.overrideHeight && this.transformationRequired == other.transformationRequired && this.diskCacheStrategy.equals(other.diskCacheStrategy) && this.priority == other.priority && this.options.equals(other.options) && this.transformations.equals(other.transformations) && this.resourceClass.equals(other.resourceClass) && this.signature.equals(other.signature)) {
            return true;
        }
        return false;
    }

    /**
     * Takes height before width, the reverse of the field declarations, and sets bit 512.
     */
    public final ImageRequestOptions setOverrideSize(int height, int width) {
        if (this.isAutoCloneEnabled) {
            return this.copy().setOverrideSize(height, width);
        }

        this.overrideHeight = height;
        this.overrideWidth = width;
        this.flags |= 0x200;
        throwIfLocked();
        return this;
    }

    public final ImageRequestOptions setPlaceholder() {
        if (this.isAutoCloneEnabled) {
            return this.copy().setPlaceholder();
        }

        this.placeholderId = R.drawable.image_placeholder;
        // Sets bit 128 and clears 64 in one step, matching how apply treats that pair.
        this.flags = (this.flags | 0x80) & 0xFFFFFFBF;
        throwIfLocked();
        return this;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares feeds this chain, so equal options hash equally; the
        // other inputs are constants or null.
        int seed = 1065353216;
        int baseHashed = PlatformUtils.combineHashWithObject(PlatformUtils.combineHash(0,
                PlatformUtils.combineHash(seed, 17)), null);
        int placeIdHashed = PlatformUtils.combineHashWithObject(PlatformUtils.combineHash(0,
                PlatformUtils.combineHashWithObject(PlatformUtils.combineHash(this.placeholderId, baseHashed), null)), null);
        int cacheableHashed = PlatformUtils.combineHash((this.isCacheable ? 1 : 0), placeIdHashed);
        int overrideWidthHashed = PlatformUtils.combineHash(this.overrideWidth, cacheableHashed);
        int overrideHeightHashed = PlatformUtils.combineHash(this.overrideHeight, overrideWidthHashed);
        int transformationRequiredHashed = PlatformUtils.combineHash((this.transformationRequired ? 1 : 0), overrideHeightHashed);
        int transformationAllowedHashed = PlatformUtils.combineHash(1, transformationRequiredHashed);
        int useUnlimitedSourcePoolHashed = PlatformUtils.combineHash(0, transformationAllowedHashed);
        int autoCloneEnabledHashed = PlatformUtils.combineHash(0, useUnlimitedSourcePoolHashed);
        int diskCacheStrategyHashed = PlatformUtils.combineHashWithObject(autoCloneEnabledHashed, this.diskCacheStrategy);
        int priorityHashed = PlatformUtils.combineHashWithObject(diskCacheStrategyHashed, this.priority);
        int encodeOptionsHashed = PlatformUtils.combineHashWithObject(priorityHashed, this.options);
        int transformationsHashed = PlatformUtils.combineHashWithObject(encodeOptionsHashed, this.transformations);
        int resourceClassHashed = PlatformUtils.combineHashWithObject(transformationsHashed, this.resourceClass);
        int signatureHashed = PlatformUtils.combineHashWithObject(resourceClassHashed, this.signature);

        return PlatformUtils.combineHashWithObject(signatureHashed, null);
    }

    public final ImageRequestOptions setPriorityLow() {
        if (this.isAutoCloneEnabled) {
            return this.copy().setPriorityLow();
        }

        this.priority = Priority.LOW;
        this.flags |= 0x8;
        throwIfLocked();
        return this;
    }

    public final void throwIfLocked() {
        if (!this.locked) {
            return;
        }

        Assertions.fail("You cannot modify locked T, consider clone()");
    }

    public final ImageRequestOptions setOption(OptionKey option) {
        if (this.isAutoCloneEnabled) {
            return this.copy().setOption(option);
        }

        Checks.notNull(option);
        // Stores DecodeFormat.PREFER_ARGB_8888 under the given key whatever the key is, and sets
        // no flag bit; apply copies options regardless.
        this.options.values.put(option, DecodeFormat.PREFER_ARGB_8888);
        throwIfLocked();
        return this;
    }

    public final ImageRequestOptions setSignature(Key signature) {
        if (this.isAutoCloneEnabled) {
            return this.copy().setSignature(signature);
        }

        this.signature = signature;
        this.flags |= 1024;
        throwIfLocked();
        return this;
    }

    public final ImageRequestOptions disableCache() {
        if (this.isAutoCloneEnabled) {
            return this.copy().disableCache();
        }

        // Bit 256 makes apply carry this false value over to the target.
        this.isCacheable = false;
        this.flags |= 0x100;
        throwIfLocked();
        return this;
    }

    public final ImageRequestOptions addTransformation(Class resourceClass, Transformation transformation) {
        if (this.isAutoCloneEnabled) {
            return this.copy().addTransformation(resourceClass, transformation);
        }

        this.transformations.put(resourceClass, transformation);
        int currentFlags = this.flags;
        this.isTransformationAllowed = false;
        // Sets bits 2048 and 131072, which apply reads, plus 65536, which apply only ORs through.
        this.flags = currentFlags | 0x30800;
        this.transformationRequired = true;
        throwIfLocked();
        return this;
    }

    public final ImageRequestOptions addDefaultEncoders() {
        if (this.isAutoCloneEnabled) {
            return this.copy().addDefaultEncoders();
        }

        DrawableEncoder drawableEncoder = new DrawableEncoder();
        // Autoclone was already checked, so all of these calls change this instance; Drawable and
        // BitmapDrawable share one DrawableEncoder.
        this.addTransformation(Bitmap.class, BitmapTransform.INSTANCE);
        this.addTransformation(Drawable.class, drawableEncoder);
        this.addTransformation(BitmapDrawable.class, drawableEncoder);
        this.addTransformation(ResourceEncoderKey.class, new ResourceEncoder());
        throwIfLocked();
        return this;
    }

    public final ImageRequestOptions useUnlimitedSourcePoolFlag() {
        if (this.isAutoCloneEnabled) {
            return this.copy().useUnlimitedSourcePoolFlag();
        }
        this.useUnlimitedSourcePool = true;
        // Sets bit 1048576, the bit apply checks before copying useUnlimitedSourcePool.
        this.flags |= 1048576;
        this.throwIfLocked();
        return this;
    }

}
