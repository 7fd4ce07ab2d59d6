/*
 * Dagger singleton component for the app, made by its Factory from a Context. It exposes the
 * account preferences, the pay-mail manager, AppMon and the config-block set, using bindings from
 * the AppMon and network modules.
 */
package com.meltarix.portal.injection;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.appmon.AppMon;
import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.manager.PayMailManager;

import java.util.Set;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component(modules = {AppMonModule.class, NetworkModule.class})
public interface ApplicationComponent {

    PayMailManager getPayMailManager();

    Preferences getPreferences();

    AppMon getAppMon();

    Set<ConfigBlock<ConfigDocument>> getConfigBlocks();

    @Component.Factory
    interface Factory {
        /**
         * Binds the Context so that Preferences' injected constructor can receive it.
         */
        ApplicationComponent create(@BindsInstance Context context);
    }
}
