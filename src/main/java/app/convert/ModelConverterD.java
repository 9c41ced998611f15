package app.convert;

import functions.Transformer;

import model.ModelNode;

/**
 * Stateless, so share INSTANCE. Any input that is not a ModelNode throws ClassCastException.
 */
class ModelConverterD implements Transformer {

    public static final ModelConverterD INSTANCE = new ModelConverterD();

    public ModelConverterD() {}

    @Override
    public Object invoke(Object obj) {
        return ModelTransforms.transform((ModelNode) obj);
    }
}
