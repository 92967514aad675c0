// Stand-in for NeoForge's @EventBusSubscriber.
package net.neoforged.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /**
     * Only modid here; NeoForge also offers value and bus.
     */
    String modid();
}
