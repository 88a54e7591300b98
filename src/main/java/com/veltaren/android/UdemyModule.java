/*
 * Builds the app's shared services for the ObjectGraph that UdemyApplication creates. These are
 * one RestAdapter whose interceptor adds the login and visit headers, the two API clients
 * generated from it, the event bus, the course database, the billing wrapper and the job queue.
 * Singletons are made once per graph, on first request. ObjectGraph.inject accepts the classes
 * named in injects, so a new injected activity or job must be listed there.
 */
package com.veltaren.android;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.EnrollPaidCourseHelper;
import com.veltaren.android.job.GetCourse;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;
import com.veltaren.android.job.UpdateMyCourses;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.greenrobot.event.EventBus;
import retrofit.RestAdapter;
import unnamed.SplashUserInfoTask;

/**
 * The application's object graph. Both API clients use the base URL of the "api.url" system
 * property, the product's URL when it is unset.
 */
@Module(injects = {JobExecuter.class, SetupVisitJob.class, GetFraudUserJob.class, UpdateMyCourses.class, GetCourse.class,
        EnrollPaidCourseHelper.class, SplashUserInfoTask.class, LoginActivity.class})
public class UdemyModule {

    // The same application instance is handed to every provider that needs a context.
    private final UdemyApplication application;

    public UdemyModule(UdemyApplication application) {
        this.application = application;
    }

    @Provides
    UdemyApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter() {
        // The property is read once, when the adapter is first built, since the adapter is a
        // singleton.
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("api.url", Constants.UDEMY_PROD_URL))
                .setRequestInterceptor(new UdemyAPIRequestInterceptor())
                .build();
    }

    @Provides
    @Singleton
    UdemyAPI.UdemyAPIClient provideApiClient(RestAdapter restAdapter) {
        // Both clients come from the one adapter, so they share its endpoint and interceptor.
        return restAdapter.create(UdemyAPI.UdemyAPIClient.class);
    }

    @Provides
    @Singleton
    UdemyAPI20.UdemyAPI20Client provideApi20Client(RestAdapter restAdapter) {
        return restAdapter.create(UdemyAPI20.UdemyAPI20Client.class);
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    CourseModel provideCourseModel() {
        return new CourseModel(application);
    }

    @Provides
    @Singleton
    PaymentController providePaymentController() {
        return new PaymentController();
    }

    @Provides
    @Singleton
    JobExecuter provideJobExecuter() {
        return new JobExecuter(application);
    }
}
