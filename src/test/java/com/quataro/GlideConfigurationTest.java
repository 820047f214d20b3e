/*
 * Builds a drawable request with Glide on the Robolectric application and checks that it carries
 * resource-only disk caching and forbids hardware bitmaps.
 */
package com.quataro;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Glide's generated module (GeneratedAppGlideModuleImpl) applies the app's GlideConfiguration.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void everyLoadTakesTheAppsOptions() {
        // Applying the request builder to empty RequestOptions copies the options it carries, so
        // the getters below read what Glide attached to this load.
        RequestOptions options = new RequestOptions().apply(Glide.with(RuntimeEnvironment.getApplication()).asDrawable());
        assertEquals(DiskCacheStrategy.RESOURCE, options.getDiskCacheStrategy());
        assertEquals(false, options.getOptions().get(Downsampler.ALLOW_HARDWARE_CONFIG));
    }
}
