package backend;

class RoutesUser {
    static void register() {
    }
}
