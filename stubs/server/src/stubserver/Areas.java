/*
 * On a name two areas both register, the later line's handler replaces the earlier.
 */
package stubserver;

/** Calls each area's register: one line per area (this file merges by union). */
final class Areas {
    static void register(Routes routes) {
        stubserver.areas.CoreArea.register(routes);
        stubserver.areas.CircularArea.register(routes);
        stubserver.areas.CalendarArea.register(routes);
        stubserver.areas.AttendanceArea.register(routes);
        stubserver.areas.HomeArea.register(routes);
        stubserver.areas.RegistrationArea.register(routes);
        stubserver.areas.TimetableArea.register(routes);
        stubserver.areas.ReportsArea.register(routes);
        stubserver.areas.ExamsArea.register(routes);
        stubserver.areas.MessagesArea.register(routes);
        stubserver.areas.TransportArea.register(routes);
        stubserver.areas.FeesArea.register(routes);
        stubserver.areas.StudentsArea.register(routes);
        stubserver.areas.GalleryArea.register(routes);
    }
}
