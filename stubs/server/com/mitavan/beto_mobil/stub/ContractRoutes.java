package com.mitavan.beto_mobil.stub;

/** Endpoints of the backend stand-in for one part of the app (see Backend). */
class ContractRoutes {

    static void register(Backend b) {
    }
}
