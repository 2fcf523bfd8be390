/*
 * Gives a plugin a PackageManager whose every answer is the host's. The constructor captures the
 * host Application's package manager once. Each override passes its arguments unchanged to that
 * manager and returns its result or lets its exception through, so plugin code asking about
 * packages, permissions, components or resources sees what the system tells the host. No method
 * consults InstalledPluginManager or the loaded plugins, so a plugin's own package is known here
 * only if the system knows it.
 */
package com.base.bgcplugin.framework;

import android.app.Application;
import android.content.pm.*;

/**
 * The package manager a plugin's context hands out. It answers as the host's package manager,
 * since a plugin runs inside the host's package.
 */
public class PluginPackageManager extends PackageManager {

    /**
     * Used only in the constructor, to reach its package manager.
     */
    public final Application application;
    public final InstalledPluginManager pluginManager;
    public final PackageManager host;

    public PluginPackageManager(Application application, InstalledPluginManager pluginManager) {
        this.application = application;
        this.pluginManager = pluginManager;
        // Fetched once here, so the Application must already have its base context when this is
        // constructed; every later call reuses this one object.
        this.host = application.getPackageManager();
    }

    @Override
    public PackageInfo getPackageInfo(String p0, int p1) throws PackageManager.NameNotFoundException {
        // The name is passed as given. A name the system does not know raises the host's
        // NameNotFoundException, which is not caught here.
        return host.getPackageInfo(p0, p1);
    }

    @Override
    public PackageInfo getPackageInfo(VersionedPackage p0, int p1) throws PackageManager.NameNotFoundException {
        // VersionedPackage lets the caller pin a version; the matching is left wholly to the host.
        return host.getPackageInfo(p0, p1);
    }

    @Override
    public PackageInfo getPackageInfoAsUser(String p0, int p1, int p2) throws PackageManager.NameNotFoundException {
        // The last argument is a user id and is passed through; the AsUser forms throughout answer
        // like their plain forms, but for that user.
        return host.getPackageInfoAsUser(p0, p1, p2);
    }

    @Override
    public String[] currentToCanonicalPackageNames(String[] p0) {
        // The host translates renamed packages, and its array is returned as it comes back.
        return host.currentToCanonicalPackageNames(p0);
    }

    @Override
    public String[] canonicalToCurrentPackageNames(String[] p0) {
        return host.canonicalToCurrentPackageNames(p0);
    }

    @Override
    public android.content.Intent getLaunchIntentForPackage(String p0) {
        // This can return null when the package has no launcher activity. The intent is not passed
        // through InstalledPluginManager.transformIntent.
        return host.getLaunchIntentForPackage(p0);
    }

    @Override
    public android.content.Intent getLeanbackLaunchIntentForPackage(String p0) {
        return host.getLeanbackLaunchIntentForPackage(p0);
    }

    @Override
    public android.content.Intent getCarLaunchIntentForPackage(String p0) {
        return host.getCarLaunchIntentForPackage(p0);
    }

    @Override
    public int[] getPackageGids(String p0) throws PackageManager.NameNotFoundException {
        // Ids are the ones the system holds for the named package; a plugin has no uid of its own,
        // since it runs inside the host's process.
        return host.getPackageGids(p0);
    }

    @Override
    public int[] getPackageGids(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getPackageGids(p0, p1);
    }

    @Override
    public int getPackageUid(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getPackageUid(p0, p1);
    }

    @Override
    public int getPackageUidAsUser(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getPackageUidAsUser(p0, p1);
    }

    @Override
    public int getPackageUidAsUser(String p0, int p1, int p2) throws PackageManager.NameNotFoundException {
        return host.getPackageUidAsUser(p0, p1, p2);
    }

    @Override
    public PermissionInfo getPermissionInfo(String p0, int p1) throws PackageManager.NameNotFoundException {
        // Permission and permission-group lookups go straight to the host, and the flags select
        // extra fields just as they do on the host's manager.
        return host.getPermissionInfo(p0, p1);
    }

    @Override
    public java.util.List<PermissionInfo> queryPermissionsByGroup(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.queryPermissionsByGroup(p0, p1);
    }

    @Override
    public boolean arePermissionsIndividuallyControlled() {
        // Device-wide answers like this one do not depend on which package asks.
        return host.arePermissionsIndividuallyControlled();
    }

    @Override
    public boolean isWirelessConsentModeEnabled() {
        return host.isWirelessConsentModeEnabled();
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getPermissionGroupInfo(p0, p1);
    }

    @Override
    public java.util.List<PermissionGroupInfo> getAllPermissionGroups(int p0) {
        return host.getAllPermissionGroups(p0);
    }

    @Override
    public ApplicationInfo getApplicationInfo(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getApplicationInfo(p0, p1);
    }

    @Override
    public ApplicationInfo getApplicationInfoAsUser(String p0, int p1, int p2) throws PackageManager.NameNotFoundException {
        return host.getApplicationInfoAsUser(p0, p1, p2);
    }

    @Override
    public ActivityInfo getActivityInfo(android.content.ComponentName p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getActivityInfo(p0, p1);
    }

    @Override
    public ActivityInfo getReceiverInfo(android.content.ComponentName p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getReceiverInfo(p0, p1);
    }

    @Override
    public ServiceInfo getServiceInfo(android.content.ComponentName p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getServiceInfo(p0, p1);
    }

    @Override
    public ProviderInfo getProviderInfo(android.content.ComponentName p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getProviderInfo(p0, p1);
    }

    @Override
    public java.util.List<PackageInfo> getInstalledPackages(int p0) {
        return host.getInstalledPackages(p0);
    }

    @Override
    public java.util.List<PackageInfo> getPackagesHoldingPermissions(String[] p0, int p1) {
        return host.getPackagesHoldingPermissions(p0, p1);
    }

    @Override
    public java.util.List<PackageInfo> getInstalledPackagesAsUser(int p0, int p1) {
        return host.getInstalledPackagesAsUser(p0, p1);
    }

    /**
     * Answers for the package named in p1, which may be the host or any other package. Code
     * running in the host's process holds only the permissions granted to the host.
     */
    @Override
    public int checkPermission(String p0, String p1) {
        return host.checkPermission(p0, p1);
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String p0, String p1) {
        return host.isPermissionRevokedByPolicy(p0, p1);
    }

    @Override
    public boolean addPermission(PermissionInfo p0) {
        // Changes such as adding or removing permissions are made through the host's manager with
        // the host's privileges. Anything the system refuses fails as it would for the host.
        return host.addPermission(p0);
    }

    @Override
    public boolean addPermissionAsync(PermissionInfo p0) {
        return host.addPermissionAsync(p0);
    }

    @Override
    public void removePermission(String p0) {
        host.removePermission(p0);
    }

    /**
     * Runtime grants and flag updates are forwarded with the given UserHandle, and the system
     * decides whether the host may make them.
     */
    @Override
    public void grantRuntimePermission(String p0, String p1, android.os.UserHandle p2) {
        host.grantRuntimePermission(p0, p1, p2);
    }

    @Override
    public void revokeRuntimePermission(String p0, String p1, android.os.UserHandle p2) {
        host.revokeRuntimePermission(p0, p1, p2);
    }

    @Override
    public int getPermissionFlags(String p0, String p1, android.os.UserHandle p2) {
        return host.getPermissionFlags(p0, p1, p2);
    }

    @Override
    public void updatePermissionFlags(String p0, String p1, int p2, int p3, android.os.UserHandle p4) {
        host.updatePermissionFlags(p0, p1, p2, p3, p4);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String p0) {
        // Asked through the host's manager, so the answer is for the host package.
        return host.shouldShowRequestPermissionRationale(p0);
    }

    @Override
    public int checkSignatures(String p0, String p1) {
        // Compares the two named packages, or the two uids in the int form; the result constants
        // are the host manager's.
        return host.checkSignatures(p0, p1);
    }

    @Override
    public int checkSignatures(int p0, int p1) {
        return host.checkSignatures(p0, p1);
    }

    @Override
    public String[] getPackagesForUid(int p0) {
        // Uid and name lookups are answered from the system's package records through the host.
        return host.getPackagesForUid(p0);
    }

    @Override
    public String getNameForUid(int p0) {
        return host.getNameForUid(p0);
    }

    @Override
    public String[] getNamesForUids(int[] p0) {
        return host.getNamesForUids(p0);
    }

    @Override
    public int getUidForSharedUser(String p0) throws PackageManager.NameNotFoundException {
        return host.getUidForSharedUser(p0);
    }

    @Override
    public java.util.List<ApplicationInfo> getInstalledApplications(int p0) {
        // The host's lists of installed packages and applications are returned in full, with no
        // plugin entries added here.
        return host.getInstalledApplications(p0);
    }

    @Override
    public java.util.List<ApplicationInfo> getInstalledApplicationsAsUser(int p0, int p1) {
        return host.getInstalledApplicationsAsUser(p0, p1);
    }

    @Override
    public java.util.List<InstantAppInfo> getInstantApps() {
        // Instant-app queries concern the calling package, which for the host's manager is the
        // host.
        return host.getInstantApps();
    }

    @Override
    public android.graphics.drawable.Drawable getInstantAppIcon(String p0) {
        return host.getInstantAppIcon(p0);
    }

    @Override
    public boolean isInstantApp() {
        return host.isInstantApp();
    }

    @Override
    public boolean isInstantApp(String p0) {
        return host.isInstantApp(p0);
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        return host.getInstantAppCookieMaxBytes();
    }

    @Override
    public int getInstantAppCookieMaxSize() {
        return host.getInstantAppCookieMaxSize();
    }

    @Override
    public byte[] getInstantAppCookie() {
        // The cookie read, cleared and written here belongs to the host package, so every plugin
        // shares it with the host.
        return host.getInstantAppCookie();
    }

    @Override
    public void clearInstantAppCookie() {
        host.clearInstantAppCookie();
    }

    @Override
    public void updateInstantAppCookie(byte[] p0) {
        host.updateInstantAppCookie(p0);
    }

    @Override
    public boolean setInstantAppCookie(byte[] p0) {
        return host.setInstantAppCookie(p0);
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        // Shared-library queries describe the device and come back unchanged.
        return host.getSystemSharedLibraryNames();
    }

    @Override
    public java.util.List<SharedLibraryInfo> getSharedLibraries(int p0) {
        return host.getSharedLibraries(p0);
    }

    @Override
    public java.util.List<SharedLibraryInfo> getSharedLibrariesAsUser(int p0, int p1) {
        return host.getSharedLibrariesAsUser(p0, p1);
    }

    @Override
    public String getServicesSystemSharedLibraryPackageName() {
        return host.getServicesSystemSharedLibraryPackageName();
    }

    @Override
    public String getSharedSystemSharedLibraryPackageName() {
        return host.getSharedSystemSharedLibraryPackageName();
    }

    @Override
    public ChangedPackages getChangedPackages(int p0) {
        // p0 is the sequence number from which changes are reported; the host's ChangedPackages,
        // or null, is returned as is.
        return host.getChangedPackages(p0);
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        return host.getSystemAvailableFeatures();
    }

    @Override
    public boolean hasSystemFeature(String p0) {
        // The host matches feature names; the int form also requires at least the given version of
        // the feature.
        return host.hasSystemFeature(p0);
    }

    @Override
    public boolean hasSystemFeature(String p0, int p1) {
        return host.hasSystemFeature(p0, p1);
    }

    @Override
    public ResolveInfo resolveActivity(android.content.Intent p0, int p1) {
        // Intents go to the host as given. A component naming a loaded plugin's package is not
        // rewritten here, as transformIntent would rewrite it.
        return host.resolveActivity(p0, p1);
    }

    @Override
    public ResolveInfo resolveActivityAsUser(android.content.Intent p0, int p1, int p2) {
        return host.resolveActivityAsUser(p0, p1, p2);
    }

    @Override
    public java.util.List<ResolveInfo> queryIntentActivities(android.content.Intent p0, int p1) {
        // The returned lists come straight from the host and hold only components that the system
        // resolves.
        return host.queryIntentActivities(p0, p1);
    }

    @Override
    public java.util.List<ResolveInfo> queryIntentActivitiesAsUser(android.content.Intent p0, int p1, int p2) {
        return host.queryIntentActivitiesAsUser(p0, p1, p2);
    }

    @Override
    public java.util.List<ResolveInfo> queryIntentActivityOptions(android.content.ComponentName p0, android.content.Intent[] p1, android.content.Intent p2, int p3) {
        return host.queryIntentActivityOptions(p0, p1, p2, p3);
    }

    @Override
    public java.util.List<ResolveInfo> queryBroadcastReceivers(android.content.Intent p0, int p1) {
        return host.queryBroadcastReceivers(p0, p1);
    }

    @Override
    public java.util.List<ResolveInfo> queryBroadcastReceiversAsUser(android.content.Intent p0, int p1, int p2) {
        return host.queryBroadcastReceiversAsUser(p0, p1, p2);
    }

    @Override
    public ResolveInfo resolveService(android.content.Intent p0, int p1) {
        // Services and providers are resolved the same way as activities: nothing is rewritten,
        // and the host's result, or null, comes back.
        return host.resolveService(p0, p1);
    }

    @Override
    public ResolveInfo resolveServiceAsUser(android.content.Intent p0, int p1, int p2) {
        return host.resolveServiceAsUser(p0, p1, p2);
    }

    @Override
    public java.util.List<ResolveInfo> queryIntentServices(android.content.Intent p0, int p1) {
        return host.queryIntentServices(p0, p1);
    }

    @Override
    public java.util.List<ResolveInfo> queryIntentServicesAsUser(android.content.Intent p0, int p1, int p2) {
        return host.queryIntentServicesAsUser(p0, p1, p2);
    }

    @Override
    public java.util.List<ResolveInfo> queryIntentContentProvidersAsUser(android.content.Intent p0, int p1, int p2) {
        return host.queryIntentContentProvidersAsUser(p0, p1, p2);
    }

    @Override
    public java.util.List<ResolveInfo> queryIntentContentProviders(android.content.Intent p0, int p1) {
        return host.queryIntentContentProviders(p0, p1);
    }

    @Override
    public ProviderInfo resolveContentProvider(String p0, int p1) {
        // The authority and flags are passed to the host, and the host returns null when nothing
        // matches.
        return host.resolveContentProvider(p0, p1);
    }

    @Override
    public ProviderInfo resolveContentProviderAsUser(String p0, int p1, int p2) {
        return host.resolveContentProviderAsUser(p0, p1, p2);
    }

    @Override
    public java.util.List<ProviderInfo> queryContentProviders(String p0, int p1, int p2) {
        return host.queryContentProviders(p0, p1, p2);
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(android.content.ComponentName p0, int p1) throws PackageManager.NameNotFoundException {
        // Instrumentation entries are the ones the host's manager knows for the component or the
        // target package.
        return host.getInstrumentationInfo(p0, p1);
    }

    @Override
    public java.util.List<InstrumentationInfo> queryInstrumentation(String p0, int p1) {
        return host.queryInstrumentation(p0, p1);
    }

    @Override
    public android.graphics.drawable.Drawable getDrawable(String p0, int p1, ApplicationInfo p2) {
        // Drawables and text are loaded through the host's manager for the given ApplicationInfo,
        // so the plugin's own resources held in LoadedPlugin are not used.
        return host.getDrawable(p0, p1, p2);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.ComponentName p0) throws PackageManager.NameNotFoundException {
        return host.getActivityIcon(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.Intent p0) throws PackageManager.NameNotFoundException {
        return host.getActivityIcon(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.ComponentName p0) throws PackageManager.NameNotFoundException {
        return host.getActivityBanner(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.Intent p0) throws PackageManager.NameNotFoundException {
        return host.getActivityBanner(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getDefaultActivityIcon() {
        return host.getDefaultActivityIcon();
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(ApplicationInfo p0) {
        // Icons, logos and banners, including the badged forms below, come from the host's
        // manager; a NameNotFoundException from a form that takes a name reaches the caller.
        return host.getApplicationIcon(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(String p0) throws PackageManager.NameNotFoundException {
        return host.getApplicationIcon(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(ApplicationInfo p0) {
        return host.getApplicationBanner(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(String p0) throws PackageManager.NameNotFoundException {
        return host.getApplicationBanner(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.ComponentName p0) throws PackageManager.NameNotFoundException {
        return host.getActivityLogo(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.Intent p0) throws PackageManager.NameNotFoundException {
        return host.getActivityLogo(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(ApplicationInfo p0) {
        return host.getApplicationLogo(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(String p0) throws PackageManager.NameNotFoundException {
        return host.getApplicationLogo(p0);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgedIcon(android.graphics.drawable.Drawable p0, android.os.UserHandle p1) {
        // Badging depends on the UserHandle given; the drawable passed in goes to the host as is.
        return host.getUserBadgedIcon(p0, p1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgedDrawableForDensity(android.graphics.drawable.Drawable p0, android.os.UserHandle p1, android.graphics.Rect p2, int p3) {
        return host.getUserBadgedDrawableForDensity(p0, p1, p2, p3);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensity(android.os.UserHandle p0, int p1) {
        return host.getUserBadgeForDensity(p0, p1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensityNoBackground(android.os.UserHandle p0, int p1) {
        return host.getUserBadgeForDensityNoBackground(p0, p1);
    }

    @Override
    public CharSequence getUserBadgedLabel(CharSequence p0, android.os.UserHandle p1) {
        return host.getUserBadgedLabel(p0, p1);
    }

    @Override
    public CharSequence getText(String p0, int p1, ApplicationInfo p2) {
        return host.getText(p0, p1, p2);
    }

    @Override
    public android.content.res.XmlResourceParser getXml(String p0, int p1, ApplicationInfo p2) {
        return host.getXml(p0, p1, p2);
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo p0) {
        // The host loads the label from the given ApplicationInfo.
        return host.getApplicationLabel(p0);
    }

    @Override
    public android.content.res.Resources getResourcesForActivity(android.content.ComponentName p0) throws PackageManager.NameNotFoundException {
        // Returns the system's Resources for the named activity or package, not
        // LoadedPlugin.getResources.
        return host.getResourcesForActivity(p0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(ApplicationInfo p0) throws PackageManager.NameNotFoundException {
        return host.getResourcesForApplication(p0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(String p0) throws PackageManager.NameNotFoundException {
        return host.getResourcesForApplication(p0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplicationAsUser(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.getResourcesForApplicationAsUser(p0, p1);
    }

    @Override
    public int installExistingPackage(String p0) throws PackageManager.NameNotFoundException {
        // Installs and verifications are requests made to the system through the host's manager,
        // and their result codes are returned unchanged.
        return host.installExistingPackage(p0);
    }

    @Override
    public int installExistingPackage(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.installExistingPackage(p0, p1);
    }

    @Override
    public int installExistingPackageAsUser(String p0, int p1) throws PackageManager.NameNotFoundException {
        return host.installExistingPackageAsUser(p0, p1);
    }

    @Override
    public void verifyPendingInstall(int p0, int p1) {
        host.verifyPendingInstall(p0, p1);
    }

    @Override
    public void extendVerificationTimeout(int p0, int p1, long p2) {
        host.extendVerificationTimeout(p0, p1, p2);
    }

    @Override
    public void verifyIntentFilter(int p0, int p1, java.util.List<String> p2) {
        host.verifyIntentFilter(p0, p1, p2);
    }

    @Override
    public int getIntentVerificationStatusAsUser(String p0, int p1) {
        return host.getIntentVerificationStatusAsUser(p0, p1);
    }

    @Override
    public boolean updateIntentVerificationStatusAsUser(String p0, int p1, int p2) {
        return host.updateIntentVerificationStatusAsUser(p0, p1, p2);
    }

    @Override
    public java.util.List<IntentFilterVerificationInfo> getIntentFilterVerifications(String p0) {
        return host.getIntentFilterVerifications(p0);
    }

    @Override
    public java.util.List<android.content.IntentFilter> getAllIntentFilters(String p0) {
        return host.getAllIntentFilters(p0);
    }

    @Override
    public String getDefaultBrowserPackageNameAsUser(int p0) {
        // Getting and setting the default browser both act on the user id given.
        return host.getDefaultBrowserPackageNameAsUser(p0);
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(String p0, int p1) {
        return host.setDefaultBrowserPackageNameAsUser(p0, p1);
    }

    @Override
    public void setInstallerPackageName(String p0, String p1) {
        // Installer names and update flags are set through the host's manager, and the system
        // decides whether the host may set them.
        host.setInstallerPackageName(p0, p1);
    }

    @Override
    public void setUpdateAvailable(String p0, boolean p1) {
        host.setUpdateAvailable(p0, p1);
    }

    @Override
    public void deletePackage(String p0, IPackageDeleteObserver p1, int p2) {
        // Deletion reports its outcome through the observer passed in, which is not wrapped here.
        host.deletePackage(p0, p1, p2);
    }

    @Override
    public void deletePackageAsUser(String p0, IPackageDeleteObserver p1, int p2, int p3) {
        host.deletePackageAsUser(p0, p1, p2, p3);
    }

    @Override
    public String getInstallerPackageName(String p0) {
        return host.getInstallerPackageName(p0);
    }

    @Override
    public void clearApplicationUserData(String p0, IPackageDataObserver p1) {
        // Clearing data or caches and freeing storage report through the given observer; nothing
        // here waits for it.
        host.clearApplicationUserData(p0, p1);
    }

    @Override
    public void deleteApplicationCacheFiles(String p0, IPackageDataObserver p1) {
        host.deleteApplicationCacheFiles(p0, p1);
    }

    @Override
    public void deleteApplicationCacheFilesAsUser(String p0, int p1, IPackageDataObserver p2) {
        host.deleteApplicationCacheFilesAsUser(p0, p1, p2);
    }

    @Override
    public void freeStorageAndNotify(String p0, long p1, IPackageDataObserver p2) {
        host.freeStorageAndNotify(p0, p1, p2);
    }

    @Override
    public void freeStorage(String p0, long p1, android.content.IntentSender p2) {
        host.freeStorage(p0, p1, p2);
    }

    @Override
    public void getPackageSizeInfoAsUser(String p0, int p1, IPackageStatsObserver p2) {
        // Size results arrive later at the observer p2, not in a return value.
        host.getPackageSizeInfoAsUser(p0, p1, p2);
    }

    @Override
    public void addPackageToPreferred(String p0) {
        // Preferred packages and activities are read and changed in the host's manager.
        // getPreferredActivities fills the two lists passed in and returns a count.
        host.addPackageToPreferred(p0);
    }

    @Override
    public void removePackageFromPreferred(String p0) {
        host.removePackageFromPreferred(p0);
    }

    @Override
    public java.util.List<PackageInfo> getPreferredPackages(int p0) {
        return host.getPreferredPackages(p0);
    }

    @Override
    public void addPreferredActivity(android.content.IntentFilter p0, int p1, android.content.ComponentName[] p2, android.content.ComponentName p3) {
        host.addPreferredActivity(p0, p1, p2, p3);
    }

    @Override
    public void replacePreferredActivity(android.content.IntentFilter p0, int p1, android.content.ComponentName[] p2, android.content.ComponentName p3) {
        host.replacePreferredActivity(p0, p1, p2, p3);
    }

    @Override
    public void clearPackagePreferredActivities(String p0) {
        host.clearPackagePreferredActivities(p0);
    }

    @Override
    public int getPreferredActivities(java.util.List<android.content.IntentFilter> p0, java.util.List<android.content.ComponentName> p1, String p2) {
        return host.getPreferredActivities(p0, p1, p2);
    }

    @Override
    public android.content.ComponentName getHomeActivities(java.util.List<ResolveInfo> p0) {
        // Fills p0 with the home activities and returns the preferred one, as the host's manager
        // does.
        return host.getHomeActivities(p0);
    }

    @Override
    public void setComponentEnabledSetting(android.content.ComponentName p0, int p1, int p2) {
        // Enabled states change for the component or package named, and p2 carries the host
        // manager's flags.
        host.setComponentEnabledSetting(p0, p1, p2);
    }

    @Override
    public int getComponentEnabledSetting(android.content.ComponentName p0) {
        return host.getComponentEnabledSetting(p0);
    }

    @Override
    public void setApplicationEnabledSetting(String p0, int p1, int p2) {
        host.setApplicationEnabledSetting(p0, p1, p2);
    }

    @Override
    public int getApplicationEnabledSetting(String p0) {
        return host.getApplicationEnabledSetting(p0);
    }

    @Override
    public void flushPackageRestrictionsAsUser(int p0) {
        host.flushPackageRestrictionsAsUser(p0);
    }

    @Override
    public boolean setApplicationHiddenSettingAsUser(String p0, boolean p1, android.os.UserHandle p2) {
        return host.setApplicationHiddenSettingAsUser(p0, p1, p2);
    }

    @Override
    public boolean getApplicationHiddenSettingAsUser(String p0, android.os.UserHandle p1) {
        return host.getApplicationHiddenSettingAsUser(p0, p1);
    }

    @Override
    public boolean isSafeMode() {
        // Safe mode is a device state and comes back as the host reports it.
        return host.isSafeMode();
    }

    @Override
    public void addOnPermissionsChangeListener(PackageManager.OnPermissionsChangedListener p0) {
        // The listener is registered with the host, so it must be removed with the same object
        // through removeOnPermissionsChangeListener.
        host.addOnPermissionsChangeListener(p0);
    }

    @Override
    public void removeOnPermissionsChangeListener(PackageManager.OnPermissionsChangedListener p0) {
        host.removeOnPermissionsChangeListener(p0);
    }

    @Override
    public KeySet getKeySetByAlias(String p0, String p1) {
        // Key sets are looked up by package name and alias; isSignedBy and isSignedByExactly
        // compare a package against a KeySet such as these return.
        return host.getKeySetByAlias(p0, p1);
    }

    @Override
    public KeySet getSigningKeySet(String p0) {
        return host.getSigningKeySet(p0);
    }

    @Override
    public boolean isSignedBy(String p0, KeySet p1) {
        return host.isSignedBy(p0, p1);
    }

    @Override
    public boolean isSignedByExactly(String p0, KeySet p1) {
        return host.isSignedByExactly(p0, p1);
    }

    @Override
    public boolean isPackageSuspendedForUser(String p0, int p1) {
        return host.isPackageSuspendedForUser(p0, p1);
    }

    @Override
    public void setApplicationCategoryHint(String p0, int p1) {
        host.setApplicationCategoryHint(p0, p1);
    }

    @Override
    public int getMoveStatus(int p0) {
        // Package moves report through the MoveCallback registered below, and the Handler given
        // decides which thread runs it.
        return host.getMoveStatus(p0);
    }

    @Override
    public void registerMoveCallback(PackageManager.MoveCallback p0, android.os.Handler p1) {
        host.registerMoveCallback(p0, p1);
    }

    @Override
    public void unregisterMoveCallback(PackageManager.MoveCallback p0) {
        host.unregisterMoveCallback(p0);
    }

    /**
     * Moves the named package to the given volume; the returned id is the one getMoveStatus takes.
     */
    @Override
    public int movePackage(String p0, android.os.storage.VolumeInfo p1) {
        return host.movePackage(p0, p1);
    }

    @Override
    public android.os.storage.VolumeInfo getPackageCurrentVolume(ApplicationInfo p0) {
        return host.getPackageCurrentVolume(p0);
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPackageCandidateVolumes(ApplicationInfo p0) {
        return host.getPackageCandidateVolumes(p0);
    }

    @Override
    public int movePrimaryStorage(android.os.storage.VolumeInfo p0) {
        return host.movePrimaryStorage(p0);
    }

    @Override
    public android.os.storage.VolumeInfo getPrimaryStorageCurrentVolume() {
        return host.getPrimaryStorageCurrentVolume();
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPrimaryStorageCandidateVolumes() {
        return host.getPrimaryStorageCandidateVolumes();
    }

    @Override
    public VerifierDeviceIdentity getVerifierDeviceIdentity() {
        return host.getVerifierDeviceIdentity();
    }

    @Override
    public boolean isUpgrade() {
        return host.isUpgrade();
    }

    @Override
    public PackageInstaller getPackageInstaller() {
        // A plugin that installs through this gets the host's PackageInstaller, so its sessions
        // belong to the host package.
        return host.getPackageInstaller();
    }

    @Override
    public void addCrossProfileIntentFilter(android.content.IntentFilter p0, int p1, int p2, int p3) {
        // Cross-profile filters are added or cleared for the user ids given.
        host.addCrossProfileIntentFilter(p0, p1, p2, p3);
    }

    @Override
    public void clearCrossProfileIntentFilters(int p0) {
        host.clearCrossProfileIntentFilters(p0);
    }

    @Override
    public android.graphics.drawable.Drawable loadItemIcon(PackageItemInfo p0, ApplicationInfo p1) {
        // Item icons are loaded through the host for the given PackageItemInfo and
        // ApplicationInfo.
        return host.loadItemIcon(p0, p1);
    }

    @Override
    public android.graphics.drawable.Drawable loadUnbadgedItemIcon(PackageItemInfo p0, ApplicationInfo p1) {
        return host.loadUnbadgedItemIcon(p0, p1);
    }

    @Override
    public boolean isPackageAvailable(String p0) {
        return host.isPackageAvailable(p0);
    }

    @Override
    public int getInstallReason(String p0, android.os.UserHandle p1) {
        return host.getInstallReason(p0, p1);
    }

    @Override
    public boolean canRequestPackageInstalls() {
        // Whether installs may be requested is decided for the host package, which is the caller
        // the system sees.
        return host.canRequestPackageInstalls();
    }

    @Override
    public android.content.ComponentName getInstantAppResolverSettingsComponent() {
        // Instant-app component and id queries return the host's values unchanged.
        return host.getInstantAppResolverSettingsComponent();
    }

    @Override
    public android.content.ComponentName getInstantAppInstallerComponent() {
        return host.getInstantAppInstallerComponent();
    }

    @Override
    public String getInstantAppAndroidId(String p0, android.os.UserHandle p1) {
        return host.getInstantAppAndroidId(p0, p1);
    }

    @Override
    public void registerDexModule(String p0, PackageManager.DexModuleRegisterCallback p1) {
        // The dex path is registered with the host, and the callback reports the outcome.
        host.registerDexModule(p0, p1);
    }
}
