package com.meltarix.portal.injection;

/**
 * Holds the application component that the Application builds at start.
 */
public final class ComponentProvider {

    /**
     * Null until MailApplication.onCreate sets it.
     */
    private static ApplicationComponent applicationComponent;

    private ComponentProvider() {
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * Replaces any earlier component.
     */
    public static void setApplicationComponent(ApplicationComponent component) {
        applicationComponent = component;
    }
}
