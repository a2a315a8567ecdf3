/*
 * Plain holders for a value, a payload source or a component, plus a provider interface that
 * lambdas can implement.
 */
package app.support

class ProviderHolder(val value: Any?)

class PayloadSource

class PayloadHolder(val source: PayloadSource)

fun interface LazyProvider {
    fun get(): Any?
}

class ProvidedComponent

class ComponentHolder(val component: ProvidedComponent)
