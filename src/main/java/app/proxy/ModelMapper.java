package app.proxy;

import functions.Transformer;

import meta.TypeModel;

/**
 * Stateless, so share INSTANCE. Any input that is not a TypeModel throws ClassCastException.
 */
class ModelMapper implements Transformer {

    public static final ModelMapper INSTANCE = new ModelMapper();

    public ModelMapper() {}

    @Override
    public Object invoke(Object model) {
        return ModelSupport.mapModel((TypeModel) model);
    }
}
